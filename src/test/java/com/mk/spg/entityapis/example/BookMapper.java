/*
 * MyBatis-Plus mapper for Book, registered by ExampleApplication's MapperScan.
 */
package com.mk.spg.entityapis.example;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BookMapper extends BaseMapper<Book> {
}

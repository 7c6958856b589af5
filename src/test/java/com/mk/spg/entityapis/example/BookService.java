/*
 * Book service bean that the startup runner registers under the name book.
 */
package com.mk.spg.entityapis.example;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class BookService extends ServiceImpl<BookMapper, Book> {
}

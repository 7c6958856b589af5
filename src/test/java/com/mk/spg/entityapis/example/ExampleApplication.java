/*
 * Boots a Spring application that serves the entity API module for a single entity, Book. The
 * Import pulls in the action center, the module config and the controller utility, which lie
 * outside the scanned package. MapperScan registers BookMapper, and once the context is up a
 * runner registers the book endpoints.
 */
package com.mk.spg.entityapis.example;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.mk.spg.commonutils.spginternal.SpgActionCenter;
import com.mk.spg.entityapis.config.SpgEntityApisConfig;
import com.mk.spg.entityapis.util.AioControllerUtil;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * 示例宿主应用：为 book 实体注册通用接口
 */
@SpringBootApplication
@Import({SpgActionCenter.class, SpgEntityApisConfig.class, AioControllerUtil.class})
@MapperScan("com.mk.spg.entityapis.example")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Uses the H2 dialect; the paged query in the tests relies on this interceptor for both
        // the total and the page slice.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
        return interceptor;
    }

    @Bean
    public CommandLineRunner registerBookApis(AioControllerUtil aioControllerUtil, BookService bookService) {
        // Runs after the context has started; the name book becomes the path segment the tests
        // call, as in /api/book/general/process.
        return args -> aioControllerUtil.create("book", bookService);
    }
}

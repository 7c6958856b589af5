/*
 * Exposes the generic endpoints over a MyBatis-Plus service for one entity type, handing each
 * request straight to AllInOneActionApiUtil together with that service. The process endpoint reads
 * a validated GeneralQuery from the JSON body, while the add endpoint binds request parameters
 * onto an entity instance rather than reading a body.
 */
package com.mk.spg.entityapis.controller;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mk.spg.commonutils.annotation.ApiLog;
import com.mk.spg.commonutils.bo.ApiResult;
import com.mk.spg.commonutils.bo.BaseEntity;
import com.mk.spg.commonutils.exception.ServiceException;
import com.mk.spg.entityapis.bo.GeneralQuery;
import com.mk.spg.entityapis.util.AllInOneActionApiUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import org.springframework.beans.BeanUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class AllInOneControllerImpl<T extends BaseEntity>
        implements AllInOneController<T> {

    /**
     * Supplies both the entity class and the data access used by every request.
     */
    private final IService<T> service;

    public AllInOneControllerImpl(IService<T> service) {
        this.service = service;
    }

    /**
     * 为添加接口提供实体类的实例，由请求参数填充
     */
    @ModelAttribute("baseEntity")
    public T newEntity() {
        // Creates the entity from the class reported by the service, so the concrete type is
        // settled at runtime; instantiateClass needs a constructor it can call and throws
        // BeanInstantiationException otherwise.
        return BeanUtils.instantiateClass(service.getEntityClass());
    }

    @ApiLog
    @Tag(name = "")
    @Operation(summary = "通用查询接口")
    @PostMapping("/process")
    @Override
    public ApiResult<?> allInOneProcess(@RequestBody @Valid GeneralQuery generalQuery) throws ServiceException, NoSuchMethodException {
        return AllInOneActionApiUtil.process(generalQuery, service);
    }

    @ApiLog
    @Operation(summary = "添加实体")
    @PostMapping("/add")
    @Override
    public ApiResult<Void> add(@Valid T newEntity) {
        return AllInOneActionApiUtil.add(newEntity, null, service);
    }
}

/*
 * Declares the two endpoints a generic entity controller offers: one dispatching a GeneralQuery,
 * and one adding a validated entity of type T.
 */
package com.mk.spg.entityapis.controller;

import com.mk.spg.commonutils.bo.ApiResult;
import com.mk.spg.commonutils.bo.BaseEntity;
import com.mk.spg.commonutils.exception.ServiceException;
import com.mk.spg.entityapis.bo.GeneralQuery;

import jakarta.validation.Valid;

public interface AllInOneController<T extends BaseEntity> {

    /**
     * 业务分发控制器
     */
    ApiResult<?> allInOneProcess(@Valid GeneralQuery generalQuery) throws ServiceException, NoSuchMethodException;

    ApiResult<?> add(@Valid T newEntity);
}

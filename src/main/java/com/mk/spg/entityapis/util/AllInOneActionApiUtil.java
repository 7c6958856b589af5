/*
 * Carries out the generic entity operations behind the all-in-one endpoints: process dispatches a
 * GeneralQuery by its type to a list query, a paged query, a delete or an update, and add saves a
 * single entity. Each query-driven operation first has QueryBuilderUtil.build validate the request
 * and turn its conditions and ordering into a MyBatis-Plus query wrapper, then runs it through the
 * given IService. ResultUtil wraps the outcome in an ApiResult.
 */
package com.mk.spg.entityapis.util;

import com.baomidou.mybatisplus.extension.conditions.query.QueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.UpdateChainWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mk.spg.commonutils.bo.ApiResult;
import com.mk.spg.commonutils.bo.BaseEntity;
import com.mk.spg.commonutils.constraint.ServiceExceptionType;
import com.mk.spg.commonutils.exception.ServiceException;
import com.mk.spg.commonutils.util.ResultUtil;
import com.mk.spg.commonutils.vo.PageVo;
import com.mk.spg.entityapis.bo.GeneralQuery;
import com.mk.spg.entityapis.bo.UpdateValue;

import jakarta.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class AllInOneActionApiUtil {

    private AllInOneActionApiUtil() {}

    public static <T extends BaseEntity> ApiResult<?> process(GeneralQuery query, IService<T> service) throws ServiceException {
        switch (query.type()) {
            case GeneralQuery.TYPE_QUERY -> {
                // Paging is chosen only when both current and pageSize are present; if either is
                // missing, every matching row comes back as a plain list.
                if (Objects.nonNull(query.current()) && Objects.nonNull(query.pageSize())) {
                    return queryPage(query, service);
                } else {
                    return query(query, service);
                }
            }
            case GeneralQuery.TYPE_DELETE -> {
                return delete(query, service);
            }
            case GeneralQuery.TYPE_UPDATE -> {
                return update(query, service);
            }
            default -> ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=1）");
        }
        return null;
    }

    public static <T extends BaseEntity> ApiResult<Void> add(T data, @Nullable Integer newId, IService<T> service) {
        // The id is taken from newId and overwrites any id already set on data; a null newId
        // leaves the id null when saving.
        data.setId(newId);
        service.save(data);
        return ResultUtil.success();
    }

    private static <T> ApiResult<List<T>> query(GeneralQuery query, IService<T> service) throws ServiceException {
        QueryChainWrapper<T> wrapper = QueryBuilderUtil.build(query, service);

        return ResultUtil.success(wrapper.list());
    }

    private static <T> ApiResult<PageVo<T>> queryPage(GeneralQuery query, IService<T> service) throws ServiceException {
        QueryChainWrapper<T> wrapper = QueryBuilderUtil.build(query, service);

        // process already checked both values as non-null before it chose this method.
        Objects.requireNonNull(query.current());
        Objects.requireNonNull(query.pageSize());

        // MyBatis-Plus pages start at 1, so current 2 with pageSize 10 holds rows 11 to 20 of the
        // matching set.
        Page<T> page = new Page<>(query.current(), query.pageSize());

        // page() fills this same Page object with the total count and the records, which are read
        // back right after.
        wrapper.page(page);
        return ResultUtil.success(new PageVo<>(page.getTotal(), page.getRecords()));
    }

    private static <T> ApiResult<Void> delete(GeneralQuery query, IService<T> service) throws ServiceException {
        QueryChainWrapper<T> wrapper = QueryBuilderUtil.build(query, service);

        // getWrapper exposes the condition wrapper built above, so the rows removed are the rows a
        // query with the same request would return.
        service.remove(wrapper.getWrapper());
        return ResultUtil.success();
    }

    private static <T extends BaseEntity> ApiResult<Void> update(GeneralQuery query, IService<T> service) throws ServiceException {
        QueryChainWrapper<T> wrapper = QueryBuilderUtil.build(query, service);

        // build has already examined the update list for update requests; this makes a missing
        // list fail here rather than inside the loop.
        Objects.requireNonNull(query.updates());

        // Matching runs in two steps: first only the id column of every row that meets the
        // conditions is read, then the update targets rows whose id is in that list.
        List<Integer> ids = wrapper.select("id").list().stream()
                .map(BaseEntity::getId)
                .toList();

        UpdateChainWrapper<T> updater = service.update().in("id", ids);
        for (UpdateValue updateValue : query.updates()) {
            // Field names arrive in camel case and are converted to column names, e.g. field
            // isDeleted sets column is_deleted.
            updater.set(QueryBuilderUtil.turnCamelToUnderscoreStyle(updateValue.field()), updateValue.newValue());
        }

        updater.update();

        return ResultUtil.success();
    }
}

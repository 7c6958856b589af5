/*
 * Validates a GeneralQuery against the entity class of an IService and turns it into a
 * MyBatis-Plus QueryChainWrapper. build first collects the condition fields, the update fields and
 * the order-by field, checking the request type and the actions against fixed sets. It then checks
 * each field against the entity's public method names, and only after that adds the conditions and
 * ordering to a fresh wrapper. Field names arrive in camel case and are converted to
 * underscore-style column names; AllInOneActionApiUtil uses the same conversion for updates.
 */
package com.mk.spg.entityapis.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.QueryChainWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mk.spg.commonutils.constraint.ServiceExceptionType;
import com.mk.spg.commonutils.exception.ServiceException;
import com.mk.spg.commonutils.util.StringUtil;
import com.mk.spg.entityapis.bo.Condition;
import com.mk.spg.entityapis.bo.GeneralQuery;
import com.mk.spg.entityapis.bo.OrderBy;
import com.mk.spg.entityapis.bo.UpdateValue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class QueryBuilderUtil {

    /**
     * Accepted values of query.type(); any other value, or null, is reported as code=1.
     */
    private static final Set<String> TYPE_ENUM = Set.of(GeneralQuery.TYPE_DELETE, GeneralQuery.TYPE_UPDATE, GeneralQuery.TYPE_QUERY);
    /**
     * Accepted condition actions; each one has a matching branch in setupSingleCondition.
     */
    private static final Set<String> ACTION_ENUM = Set.of(Condition.ACTION_EQUAL, Condition.ACTION_NOT_EQUAL,
            Condition.ACTION_GREAT_THAN, Condition.ACTION_GREAT_EQUAL, Condition.ACTION_LESS_THAN, Condition.ACTION_LESS_EQUAL,
            Condition.ACTION_IS_NULL, Condition.ACTION_NOT_NULL, Condition.ACTION_LIKE);


    private QueryBuilderUtil() {}

    public static <T> QueryChainWrapper<T> build(GeneralQuery query, IService<T> service) throws ServiceException {
        // Java evaluates these arguments left to right, so the type and condition checks (codes 1
        // and 2) run before the update checks (codes 3 and 4), and all of them run before the
        // field checks (codes 5 to 7).
        checkFields(checkQueryArguments(query),
                checkUpdateArguments(query),
                (query.orderBy() == null) ? (null) : query.orderBy().field(),
                service.getEntityClass());

        // A fresh chain wrapper bound to the service's mapper; every condition below is added to
        // it.
        QueryChainWrapper<T> wrapper = service.query();

        if (Objects.isNull(query.conditions())) {
            return wrapper;
        }

        // outer list entries are OR-ed together, conditions within each entry are AND-ed
        if (!query.conditions().isEmpty()) {
            for (int i = 0; i < query.conditions().size(); i++) {
                // Copied so that the lambda below can capture an effectively final index.
                int finalI = i;
                // Empty AND-groups are skipped, so they produce no empty OR branch.
                if (!query.conditions().get(i).isEmpty()) {
                    // Each group is nested in or(...) and then and(...), so its conditions are
                    // parenthesized as one unit; groups [[a=1, b=2], [c=3]] give (a=1 AND b=2) OR
                    // (c=3).
                    wrapper.or((wOr) -> {
                        wOr.and((w) -> {
                            for (Condition condition : query.conditions().get(finalI)) {
                                setupSingleCondition(condition, w);
                            }
                        });
                    });
                }
            }
        }

        if (Objects.nonNull(query.orderBy())) {
            // Only an exact ORDER_ASC match sorts ascending; any other order value, null included,
            // sorts descending.
            if (OrderBy.ORDER_ASC.equals(query.orderBy().order())) {
                wrapper.orderByAsc(turnCamelToUnderscoreStyle(query.orderBy().field()));
            } else {
                wrapper.orderByDesc(turnCamelToUnderscoreStyle(query.orderBy().field()));
            }
        }

        return wrapper;
    }

    /**
     * Returns the distinct field names used across all conditions, which checkFields then matches
     * against the entity.
     */
    private static Set<String> checkQueryArguments(GeneralQuery query) throws ServiceException {
        if (Objects.isNull(query.type()) || !TYPE_ENUM.contains(query.type())) {
            ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=1）");
        }

        Set<String> queryFieldSet = new HashSet<>();

        if (Objects.nonNull(query.conditions())) {
            for (List<Condition> andList : query.conditions()) {
                for (Condition condition : andList) {
                    // A condition needs a non-empty field and one of the ACTION_ENUM actions;
                    // param is not checked here because IS_NULL and NOT_NULL ignore it.
                    if (StringUtil.isEmpty(condition.field()) || StringUtil.isEmpty(condition.action()) || !ACTION_ENUM.contains(condition.action())) {
                        ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=2）");
                    }
                    queryFieldSet.add(condition.field());
                }
            }
        }

        return queryFieldSet;
    }

    private static Set<String> checkUpdateArguments(GeneralQuery query) throws ServiceException {
        // Update fields are collected only for update requests; other types return an empty set,
        // so no setter checks run for them.
        if (GeneralQuery.TYPE_UPDATE.equals(query.type())) {
            Set<String> updateFieldSet = new HashSet<>();

            if (Objects.isNull(query.updates()) || query.updates().isEmpty()) {
                ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=3）");
            }

            for (UpdateValue updateValue : query.updates()) {
                if (StringUtil.isEmpty(updateValue.field())) {
                    ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=4）");
                }
                updateFieldSet.add(updateValue.field());
            }
            return updateFieldSet;
        } else {
            return new HashSet<>();
        }
    }

    private static void checkFields(Set<String> queryFields, Set<String> updateFields, String orderByField, Class<?> dataClass) throws ServiceException {
        // getMethods returns public methods only, inherited ones included; overloads collapse into
        // one name in the set.
        Set<String> methodNames = Set.copyOf(Arrays.stream(dataClass.getMethods()).map(Method::getName).toList());

        for (String field : queryFields) {
            String targetFieldName = turnFirstCharToUpperCase(field);
            // A condition field passes if it has a getter, e.g. age via getAge, or a method named
            // exactly like the field, as a record accessor would be.
            if (!(methodNames.contains("get" + targetFieldName) || methodNames.contains(field))) {
                ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=5）");
            }
        }

        for (String field : updateFields) {
            String targetFieldName = turnFirstCharToUpperCase(field);
            // Each update field must have a setter, e.g. age needs setAge.
            if (!methodNames.contains("set" + targetFieldName)) {
                ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=6）");
            }
        }

        if (Objects.nonNull(orderByField)) {
            String targetFieldName = turnFirstCharToUpperCase(orderByField);
            // The order-by field must have a getter; unlike condition fields, a bare accessor
            // named like the field is not accepted.
            if (!methodNames.contains("get" + targetFieldName)) {
                ServiceExceptionType.OPERATION_FAIL.withMessage("参数格式错误（code=7）");
            }
        }
    }

    /**
     * 大写首字母
     *
     * @param target 目标字符串
     * @return 大写化后的字符串
     */
    protected static String turnFirstCharToUpperCase(String target) {
        if (StringUtil.isEmpty(target)) return "";
        // Only the first character changes: age gives Age, and a one-letter string such as x gives
        // X because substring(1) is empty.
        String firstChar = target.substring(0, 1).toUpperCase();
        return firstChar + target.substring(1);
    }

    /**
     * 驼峰转下划线
     *
     * @param target 目标字符串
     * @return 转换后的字符串
     */
    protected static String turnCamelToUnderscoreStyle(String target) {
        if (StringUtil.isEmpty(target)) return "";
        // Only ASCII A to Z count as upper case; digits and all other characters are copied
        // unchanged.
        Set<String> upperCaseLetters = Set.of("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            String c = target.substring(i, i + 1);
            if (upperCaseLetters.contains(c)) {
                // Each capital becomes an underscore plus its lower case: userName gives
                // user_name, and a leading capital as in UserName gives _user_name.
                sb.append("_").append(c.toLowerCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static <T> void setupSingleCondition(Condition condition, QueryWrapper<T> wrapper) {
        // Every branch converts the field to its column name; where a value is compared, param is
        // passed as that value.
        switch (condition.action()) {
            case Condition.ACTION_EQUAL -> wrapper.eq(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            case Condition.ACTION_NOT_EQUAL -> wrapper.ne(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            case Condition.ACTION_GREAT_THAN -> wrapper.gt(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            case Condition.ACTION_GREAT_EQUAL -> wrapper.ge(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            case Condition.ACTION_LESS_THAN -> wrapper.lt(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            case Condition.ACTION_LESS_EQUAL -> wrapper.le(turnCamelToUnderscoreStyle(condition.field()), condition.param());
            // IS_NULL and NOT_NULL compare against no value, so param is ignored.
            case Condition.ACTION_IS_NULL -> wrapper.isNull(turnCamelToUnderscoreStyle(condition.field()));
            case Condition.ACTION_NOT_NULL -> wrapper.isNotNull(turnCamelToUnderscoreStyle(condition.field()));
            // param is wrapped in % on both sides before it is passed, so abc becomes %abc% and
            // matches the text anywhere in the column.
            case Condition.ACTION_LIKE -> wrapper.like(turnCamelToUnderscoreStyle(condition.field()), "%" + condition.param() + "%");
            default -> {
            }
        }
    }
}

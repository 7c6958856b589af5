/*
 * Describes one filter on an entity: a camel-case field name, an operator code and an optional
 * value to compare against. Bean validation rejects a blank field or action, while param may be
 * null.
 */
package com.mk.spg.entityapis.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotBlank;

@Schema(description = "通用查询条件")
public record Condition(
    @Schema(description = "字符串： 需要作用查询的实体字段名称(驼峰形式)")
    @NotBlank(message = "查询条件的字段名称不能为空")
    String field,
    @Schema(description = "枚举类型：e | ne | gt | ge | lt | le")
    @NotBlank(message = "查询条件的操作符不能为空")
    String action,
    @Nullable
    @Schema(description = "各种对象值，用于比较的对象")
    Object param
)  {
  /**
   * Operator codes that can be placed in action; isNull, notNull and like are defined here
   * alongside the six comparison codes.
   */
  public static final String ACTION_EQUAL = "e";
  public static final String ACTION_NOT_EQUAL = "ne";
  public static final String ACTION_GREAT_THAN = "gt";
  public static final String ACTION_GREAT_EQUAL = "ge";
  public static final String ACTION_LESS_THAN = "lt";
  public static final String ACTION_LESS_EQUAL = "le";
  public static final String ACTION_IS_NULL = "isNull";
  public static final String ACTION_NOT_NULL = "notNull";
  public static final String ACTION_LIKE = "like";
}

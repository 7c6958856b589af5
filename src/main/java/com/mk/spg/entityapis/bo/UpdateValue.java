/*
 * Pairs a required camel-case field name with the value it should take; the new value may be null.
 */
package com.mk.spg.entityapis.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotBlank;

@Schema(description = "描述修改的字段和目标值")
public record UpdateValue(
    @Schema(description = "字符串： 需要作用修改的实体字段名称(驼峰形式)")
    @NotBlank(message = "修改的字段名称不能为空")
    String field,
    @Nullable
    @Schema(description = "各种对象值，更新后的字段值")
    Object newValue
)  {
}

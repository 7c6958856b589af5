/*
 * Names one camel-case column to sort by and its direction, with the two direction strings kept as
 * constants.
 */
package com.mk.spg.entityapis.bo;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "排序选项")
public record OrderBy(
    @Schema(description = "排序依据的列名称（驼峰形式）")
    String field,
    @Schema(description = "正序或倒序（asc|desc）")
    String order
)  {
  public static final String ORDER_ASC = "asc";
  public static final String ORDER_DESC = "desc";
}

/*
 * Carries one request for the general endpoint: an operation type, filters as OR-ed groups of
 * AND-ed conditions, field updates for update requests, and optional paging and ordering.
 * Validation requires a non-blank type and a present conditions list, but an empty outer list
 * still passes.
 */
package com.mk.spg.entityapis.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.List;

@Schema(description = "通用查询")
public record GeneralQuery(
    @Schema(description = "枚举类型：delete | update | query")
    @NotBlank(message = "主查询类型不能为空")
    String type,
    @Schema(description = "条件数组，外层数组中的条件之间的关系为OR，内层数组中的条件之间的关系为AND")
    @NotNull(message = "查询条件数组不能为空")
    List<List<Condition>> conditions,

    @Nullable
    @Schema(description = "修改请求时，描述修改的字段和目标值的列表")
    List<UpdateValue> updates,

    @Nullable
    @Schema(description = "查询请求时，指定是否分页，若分页则为当前页码（current和pageSize都不为null时启动分页）")
    Integer current,
    @Nullable
    @Schema(description = "查询请求时，指定是否分页，若分页则为每页条目数（current和pageSize都不为null时启动分页）")
    Integer pageSize,

    @Nullable
    @Schema(description = "排序选项，默认id正序")
    OrderBy orderBy
)  {
  /**
   * The three values expected in type.
   */
  public static final String TYPE_DELETE = "delete";
  public static final String TYPE_UPDATE = "update";
  public static final String TYPE_QUERY = "query";
}

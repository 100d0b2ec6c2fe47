package me.beldatia.commons.base;

import java.util.List;

/**
 * Two-way mapping between DTO type D and entity type E, singly or by list.
 */
public interface BaseMapper<D, E> {

    /**
     * 转换 DTO 到 Entity
     */
    E toEntity(D dto);

    /**
     * 转换 Entity 到 DTO
     */
    D toDto(E entity);

    /**
     * 批量转换 DTO 到 Entity
     */
    List<E> toEntity(List<D> dtoList);

    /**
     * 批量转换 Entity 到 DTO
     */
    List<D> toDto(List<E> entityList);

}

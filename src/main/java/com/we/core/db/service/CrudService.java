/*
 * Deprecated CRUD service over a CrudDao that runs each public method in a Spring transaction,
 * read-only by default at class level and writable for save, delete and batchSave. save chooses
 * between insert and update by looking the id up first, fills a missing id from idGen, and calls
 * the entity's preInsert or preUpdate before the dao write.
 */
package com.we.core.db.service;

import com.we.core.common.util.Util;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: crud类接口实现，可直接调用，也可继承此service，不用再写重复的添加、删除、更新、查询单个、查询列表等操作
 */
@Deprecated
@Transactional(readOnly = true)
public class CrudService<D extends CrudDao<T>, T extends BaseEntity> {

    @Autowired
    private D dao;

    @Autowired
    private IIdGen idGen;

    /**
     * 方法说明： 根据id查询，只能是long类型
     *
     * @param id
     * @return
     */
    public T get(long id) {
        return dao.get(id);
    }

    /**
     * 方法说明： 添加或更新
     *
     * @param entity
     * @return
     */
    @Transactional(readOnly = false)
    public T save(T entity) {
        // An entity is new when it has no id or no row exists for that id; e.g. id 5 with no
        // stored row is inserted keeping id 5, while a null id or id 0 with no stored row gets a
        // generated id.
        boolean isNew = entity.getId() == null || Util.isEmpty(this.get(entity.getId()));
        if (isNew) {
            if (entity.getId() == null || entity.getId() <= 0) {
                entity.setId(idGen.getId());
            }
            entity.preInsert();
            dao.add(entity);
        } else {
            entity.preUpdate();
            dao.update(entity);
        }
        return entity;
    }

    /**
     * 方法说明： 根据id删除
     *
     * @param id
     * @return
     */
    @Transactional(readOnly = false)
    public int delete(long id) {
        return dao.delete(id);
    }

    /**
     * 方法说明： 批量保存
     *
     * @param list
     */
    @Transactional(readOnly = false)
    public void batchSave(List<T> list) {
        dao.batchSave(list);
    }

    /**
     * 方法说明： crud查询列表
     *
     * @param entity
     * @param page
     * @return
     */
    public List<T> list(T entity, Page page) {
        return dao.list(entity, page);
    }

}

/*
 * Generic CRUD layer over a mapper of type D for entities of type T: each public method forwards
 * to the injected dao, and writes first prepare the entity. Inserts go through dowithId, which
 * fills an unset id from idGen, and invokePreInsert, which calls the entity's preInsert by
 * reflection; updates call preUpdate the same way. Single-entity writes return the instance they
 * were given, so generated ids and changes made by the hooks are visible to the caller. The
 * deprecated batch methods repeat the list overloads, and batchAdd uses insertBatch instead of
 * insertBatchNotNull.
 */
package com.we.core.db.service;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.Util;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.dao.SqlMapper;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;

import org.nutz.lang.Mirror;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: crud类接口实现，可直接调用，也可继承此service，不用再写重复的添加、删除、更新、查询单个、查询列表等操作
 */
public class BaseService<D extends BaseMapper<T>, T extends BaseEntity> {

    /**
     * Mapper that every query and write in this class is forwarded to.
     */
    @Autowired
    private D dao;

    /**
     * Source of new primary keys for entities reaching add or batchSave without a usable id.
     */
    @Autowired
    private IIdGen idGen;

    @Autowired
    private SqlMapper sqlMapper;

    /**
     * 方法说明： 根据id查询，只能是long类型
     *
     * @param id
     * @return
     */
    public T get(long id) {
        return dao.selectByPrimaryKey(id);
    }

    /**
     * 方法说明： 根据实体查询，只能查询到一条记录，如查不到，则返回null
     *
     * @param entity
     * @return
     */
    public T get(T entity) {
        return dao.selectOne(entity);
    }

    /**
     * 方法说明： 添加
     *
     * @param entity
     * @return
     */
    public T add(T entity) {
        // The id is filled before the insert so the caller's entity carries the key that was
        // written; e.g. an entity with id 0 is given idGen.getId().
        dowithId(entity);
        invokePreInsert(entity);
        dao.insert(entity);
        return entity;
    }

    /**
     * 方法说明： 添加
     *
     * @param list
     * @return
     */
    public List<T> add(List<T> list) {
        List<T> insertList = CollectionUtil.list();
        // Each element gets its preInsert hook and, if needed, a generated id; the elements
        // themselves are collected, not copies of them.
        list.stream().forEach(e -> {
            invokePreInsert(e);
            dowithId(e);
            insertList.add(e);
        });
        // An empty input skips the mapper call, which also keeps list.get(0) from being read on an
        // empty list; the first element is passed along with the batch.
        if (!Util.isEmpty(insertList)) {
            dao.insertBatchNotNull(insertList, list.get(0));
        }
        return insertList;
    }

    /**
     * 方法说明： 获取实体id
     *
     * @param entity
     * @return
     */
    private long getId(T entity) {
        // Reads the field named id reflectively; an empty value yields -1, which delete then
        // passes to deleteByPrimaryKey as it is.
        Mirror<T> me = Mirror.me(entity);
        String idKey = "id";
        if (!Util.isEmpty(me.getValue(entity, idKey))) {
            return ConvertUtil.obj2long(me.getValue(entity, idKey));
        }
        return -1;
    }

    /**
     * 方法说明：调用preInsert
     *
     * @param entity
     */
    private void invokePreInsert(T entity) {
        try {
            // Runs the entity's preInsert by reflection; any exception is only printed, so the
            // insert still goes ahead.
            Mirror.me(entity).invoke(entity, "preInsert");
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    /**
     * 方法说明： 根据id更新
     *
     * @param entity
     * @return
     */
    public T update(T entity) {
        // preUpdate runs before the mapper writes, so changes it makes to the entity are part of
        // the update.
        invokePreUpdate(entity);
        dao.updateByPrimaryKey(entity);
        return entity;
    }

    /**
     * 方法说明： 批量更新
     *
     * @param list
     * @return
     */
    public int update(List<T> list) {
        List<T> updateList = CollectionUtil.list();
        list.stream().forEach(e -> {
            invokePreUpdate(e);
            updateList.add(e);
        });
        // No mapper call for an empty list; otherwise the result is whatever updateBatch reports.
        return Util.isEmpty(updateList) ? 0 : dao.updateBatch(updateList);
    }

    /**
     * 方法说明： 调用preUpdate方法
     *
     * @param entity
     */
    private void invokePreUpdate(T entity) {
        try {
            Mirror.me(entity).invoke(entity, "preUpdate");
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    /**
     * 方法说明： 根据id删除
     *
     * @param id
     * @return
     */
    public int delete(long id) {
        return dao.deleteByPrimaryKey(id);
    }

    /**
     * 方法说明： 根据id批量删除
     *
     * @param list
     * @return
     */
    public int delete(List<T> list) {
        List<Integer> deleteList = CollectionUtil.list();
        list.stream().forEach(e -> {
            // One delete per entity by its id; the counts are summed below, e.g. results 1, 0 and
            // 1 give 2.
            deleteList.add(dao.deleteByPrimaryKey(getId(e)));
        });
        int totalCount = 0;
        for (Integer count : deleteList) {
            totalCount += count;
        }
        return totalCount;
    }

    /**
     * 方法说明： 处理id
     *
     * @param e
     */
    private void dowithId(T e) {
        Mirror me = Mirror.me(e);
        String idKey = "id";
        // Only an unset id is replaced, so an id above 0 chosen by the caller is kept.
        if (validNullId(me.getValue(e, idKey))) {
            me.setValue(e, idKey, idGen.getId());
        }
    }

    /**
     * 方法说明： 验证id为空
     *
     * @param id
     * @return
     */
    private boolean validNullId(Object id) {
        // Decides whether an id counts as unset: null is unset, numbers below 1 are unset (0 and
        // -3 are, 42 is not), and other types fall back to Util.isEmpty.
        if (id == null) {
            return true;
        }
        if (id instanceof Number) {
            return ConvertUtil.obj2long(id) < 1;
        }
        return Util.isEmpty(id);
    }

    /**
     * 方法说明： 实体查询列表
     *
     * @param entity
     * @param page
     * @return
     */
    public List<T> list(T entity, Page page) {
        // The page is handed straight to the mapper; listAll passes null for it.
        return dao.select(entity, page);
    }

    /**
     * 方法说明： 实体查询列表，等同于list(T entity, Page page)，page为null
     *
     * @param entity
     * @return
     */
    public List<T> listAll(T entity) {
        return list(entity, null);
    }

    /**
     * 方法说明： sql查询列表
     *
     * @param sql
     * @param page
     * @return 实体列表
     */
    public List<T> list(String sql, Page page) {
        return dao.selectList(sql, page);
    }

    /**
     * 方法说明： sql查询列表
     *
     * @param sql
     * @return 实体列表
     */
    public List<T> listAll(String sql) {
        return list(sql, null);
    }

    /**
     * 方法说明： 批量添加，已废弃，使用add(List<T> list)
     *
     * @param list
     * @return
     */
    @Deprecated
    public List<T> batchAdd(List<T> list) {
        List<T> insertList = CollectionUtil.list();
        // Same steps as add(List), but the batch goes through insertBatch without the first
        // element being passed separately.
        list.stream().forEach(e -> {
            invokePreInsert(e);
            dowithId(e);
            insertList.add(e);
        });
        if (!Util.isEmpty(insertList)) {
            dao.insertBatch(insertList);
        }
        return insertList;
    }

    /**
     * 方法说明： 批量更新，已废弃，使用update(List<T> list)
     *
     * @param list
     * @return
     */
    @Deprecated
    public int batchUpdate(List<T> list) {
        List<T> updateList = CollectionUtil.list();
        list.stream().forEach(e -> {
            invokePreUpdate(e);
            updateList.add(e);
        });
        return Util.isEmpty(updateList) ? 0 : dao.updateBatch(updateList);
    }

    /**
     * 方法说明： 批量删除，已废弃，使用delete(List<T> list)
     *
     * @param list
     * @return
     */
    @Deprecated
    public int batchdelete(List<T> list) {
        List<Integer> deleteList = CollectionUtil.list();
        list.stream().forEach(e -> {
            deleteList.add(dao.deleteByPrimaryKey(getId(e)));
        });
        int totalCount = 0;
        for (Integer count : deleteList) {
            totalCount += count;
        }
        return totalCount;
    }

    /**
     * 方法说明： 批量插入或更新
     *
     * @param list
     * @return
     */
    public int batchSave(List<T> list) {
        List<T> insertList = CollectionUtil.list();
        List<T> updateList = CollectionUtil.list();
        list.stream().forEach(e -> {
            // Splits the list with validNullId on getId: unset ids get a fresh id and preInsert,
            // the rest get preUpdate.
            if (isNew(e)) {  //id为空则是插入
                e.setId(idGen.getId());
                e.preInsert();
                insertList.add(e);
            } else {    //否则，是更新
                e.preUpdate();
                updateList.add(e);
            }
        });

        // Returns inserted plus updated rows as the mapper reports them; e.g. a batch insert of 2
        // and a batch update of 3 give 5.
        int totalCount = 0;
        if (!Util.isEmpty(insertList)) {
            totalCount += dao.insertBatch(insertList);
        }
        if (!Util.isEmpty(updateList)) {
            totalCount += dao.updateBatch(updateList);
        }
        return totalCount;
    }

    /**
     * An entity is new when its id is unset by the rules of validNullId.
     */
    private boolean isNew(T entity) {
        return validNullId(entity.getId());
    }

}

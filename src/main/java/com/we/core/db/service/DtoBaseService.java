/*
 * Generic CRUD layer that accepts and returns DTOs of type U while the mapper works on entities of
 * type T. Incoming objects are copied into a new T through BeanTransferUtil, the entity is
 * prepared (id from idGen, preInsert or preUpdate by reflection), written through the dao, and
 * results are copied back into U. Both target classes are found at runtime from the concrete
 * subclass's type arguments, so the service works only through a subclass that binds T and U to
 * real classes.
 */
package com.we.core.db.service;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.dao.SqlMapper;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Mirror;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;

/**
 * @description: crudDto类接口实现，可直接调用，也可继承此service，不用再写重复的添加、删除、更新、查询单个、查询列表等操作
 */
public class DtoBaseService<D extends BaseMapper<T>, T extends BaseEntity, U> {

    @Autowired
    private D dao;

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
    public U get(long id) {
        T entity = dao.selectByPrimaryKey(id);
        // A missing row gives null here, because BeanTransferUtil.toObject returns null for an
        // empty source.
        return BeanTransferUtil.toObject(entity, getDtoClass());
    }

    /**
     * 方法说明： 根据实体查询，只能查询到一条记录，如查不到，则返回null；传入数字时按id查询
     *
     * @param object
     * @return
     */
    public U get(Object object) {
        // A number is taken as a primary key; any other object is copied into an entity and used
        // as the match template for selectOne.
        if (object instanceof Number) {
            return get(ConvertUtil.obj2long(object));
        }
        T entity = dao.selectOne(BeanTransferUtil.toObject(object, getEntityClass()));
        return BeanTransferUtil.toObject(entity, getDtoClass());
    }

    /**
     * 方法说明： 添加
     *
     * @param object
     * @return
     */
    public U add(Object object) {
        T entity = BeanTransferUtil.toObject(object, getEntityClass());
        // setId fills an empty id and itself calls invokePreInsert before the entity is inserted.
        setId(entity);
        invokePreInsert(entity);
        dao.insert(entity);
        return BeanTransferUtil.toObject(entity, getDtoClass());
    }

    /**
     * 方法说明： 根据id更新
     *
     * @param object
     * @return
     */
    public int update(Object object) {
        // Returns the mapper's row count rather than a DTO, unlike add.
        T entity = BeanTransferUtil.toObject(object, getEntityClass());
        invokePreUpdate(entity);
        return dao.updateByPrimaryKey(entity);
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
    public int batchDelete(List<?> list) {
        List<Integer> deleteList = CollectionUtil.list();
        list.stream().forEach(e -> {
            // Elements may be ids (numbers or numeric strings) or objects with an id field; getId
            // turns each into a key and the delete counts are summed.
            deleteList.add(dao.deleteByPrimaryKey(getId(e)));
        });
        int totalCount = 0;
        for (Integer count : deleteList) {
            totalCount += count;
        }
        return totalCount;
    }

    /**
     * 方法说明： 批量添加
     *
     * @param list
     * @return
     */
    public List<U> batchAdd(List list) {
        List<T> insertList = CollectionUtil.list();
        list.stream().forEach(e -> {
            // Each element becomes a new entity, so the caller's objects are left as they were;
            // the returned DTOs are copied from the prepared entities rather than from the input.
            T entity = BeanTransferUtil.toObject(e, getEntityClass());
            invokePreInsert(entity);
            setId(entity);
            insertList.add(entity);
        });
        if (!Util.isEmpty(insertList)) {
            dao.insertBatch(insertList);
        }
        return BeanTransferUtil.toList(insertList, getDtoClass());
    }

    /**
     * 方法说明： 批量更新
     *
     * @param list
     * @return
     */
    public int batchUpdate(List<?> list) {
        // The counter lives in a map because the lambda cannot reassign a local variable; it adds
        // updateByPrimaryKey per element, e.g. 1 + 0 + 1 = 2.
        Map<String, Integer> result = MapUtil.map("updateRows", 0);
        list.stream().forEach(e -> {
            T entity = BeanTransferUtil.toObject(e, getEntityClass());
            invokePreUpdate(entity);
            result.put("updateRows", result.get("updateRows") + dao.updateByPrimaryKey(entity));
        });
        return result.get("updateRows");
    }


    /**
     * 方法说明： crud查询列表
     *
     * @param object
     * @param page
     * @return
     */
    public List<U> list(Object object, Page page) {
        // The query object is copied into an entity so the mapper can use it as a filter; page may
        // be null, as listAll passes.
        T entity = BeanTransferUtil.toObject(object, getEntityClass());
        return BeanTransferUtil.toList(dao.select(entity, page), getDtoClass());
    }

    /**
     * 方法说明： 实体查询列表，等同于list(Object object, Page page)，page为null
     *
     * @param object
     * @return
     */
    public List<U> listAll(Object object) {
        return list(object, null);
    }

    /**
     * 方法说明： sql查询列表
     *
     * @param sql
     * @param page
     * @return
     */
    public List<U> list(String sql, Page page) {
        // Rows are mapped to the entity class by SqlMapper and then copied into DTOs.
        return BeanTransferUtil.toList(sqlMapper.selectList(sql, page, getEntityClass()), getDtoClass());
    }

    /**
     * 方法说明： 获取实体id
     *
     * @param object
     * @return
     */
    private long getId(Object object) {
        // Plain ids go straight through ConvertUtil; other objects are read for a field named id,
        // and an empty id gives -1.
        if (object instanceof Number || object instanceof String) {
            return ConvertUtil.obj2long(object);
        }
        Mirror<Object> me = Mirror.me(object);
        String idKey = "id";
        if (!Util.isEmpty(me.getValue(object, idKey))) {
            return ConvertUtil.obj2long(me.getValue(object, idKey));
        }
        return -1;
    }

    /**
     * 方法说明：设置id
     *
     * @param entity
     */
    private void setId(T entity) {
        Mirror<T> me = Mirror.me(entity);
        String idKey = "id";
        // Only an empty id is replaced; the hook call below makes each caller of setId also run
        // preInsert.
        if (Util.isEmpty(me.getValue(entity, idKey))) {
            me.setValue(entity, idKey, idGen.getId());
        }
        invokePreInsert(entity);
    }

    /**
     * 方法说明：调用preInsert
     *
     * @param entity
     */
    private void invokePreInsert(Object entity) {
        try {
            // Reflection failures and exceptions thrown by the hook are printed and dropped.
            Mirror.me(entity).invoke(entity, "preInsert");
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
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

    //返回第三个泛型类，即U
    private Class<U> getDtoClass() {
        // Resolves this service's type arguments against DtoBaseService from the runtime subclass;
        // e.g. for a subclass declaring <UserMapper, User, UserDto>, params[2] is UserDto.class.
        // Without concrete arguments the casts to ParameterizedType or Class throw
        // ClassCastException.
        Type genType = ResolvableType.forClass(getClass()).as(DtoBaseService.class).getType();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class<U>) params[2];
    }

    //返回第二个泛型类，即T
    private Class<T> getEntityClass() {
        // Same lookup as getDtoClass, taking the second argument, T.
        Type genType = ResolvableType.forClass(getClass()).as(DtoBaseService.class).getType();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class<T>) params[1];
    }

}

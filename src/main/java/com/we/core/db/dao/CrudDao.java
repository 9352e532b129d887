/*
 * Declares a generic CRUD contract keyed by long ids, with entity-based listing and counting,
 * paging through Page, and a batch save.
 */
package com.we.core.db.dao;

import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Deprecated
public interface CrudDao<T> {
	public T get(long id);
	
	public List<T> list(@Param("entity") T entity,Page page);
	
	public int add(T entity);
	
	public int update(T entity);
	
	public int delete(long id);
	
	public int count(T entity);
	
	public void batchSave(List<T> list);
}

package com.we.core.db.form;

/**
 * 实体查询Form：由实现类给出查询的sql
 */
public interface IEntityForm {
	/**
	 * 获取查询的sql
	 * @return
	 */
	String toSql();
}

/*
 * Gives entities a nullable Long key marked @Id and two no-op hooks that subclasses may override.
 */
package com.we.core.db.entity;

import javax.persistence.Id;

/**
 * 实体基类：主键id，插入、更新前的钩子由子类覆盖
 */
public abstract class BaseEntity {

	@Id
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 插入前调用
	 */
	public void preInsert() {
	}

	/**
	 * 更新前调用
	 */
	public void preUpdate() {
	}
}

/*
 * Describes a tree node with a parent id and a parent reference, an ordered child list with
 * adding, removal by id and clearing, and checks of its position among siblings.
 */
package com.we.core.db.entity.impl;

import java.util.List;

public interface ITreeEntity<T> extends Comparable<T>{
	long getParentId();
	void setParentId(long parentId);
	
	T getParent();
	void setParent(T parent);
	
	long getId();

	int getOrderNum();
	
	List<T> getSubs();
	T addSub(T t);
	T removeSub(Long id);
	
	/**
	 * 与同级相比是否为第一个
	 * @return
	 */
	boolean isFirst();
	/**
	 * 与同级相比是否为最后一个
	 * @return
	 */
	boolean isLast();
	
	void clearSub();
}

/*
 * Turns a form object into final SQL text: the form names a MyBatis statement by key, its own
 * properties become the parameter map, and SqlOutputInterceptor renders the bound SQL.
 */
package com.we.core.db.form;

import com.we.core.common.util.BeanUtil;
import com.we.core.db.plugins.SqlOutputInterceptor;

import java.util.Map;

import org.apache.ibatis.session.Configuration;

@Deprecated
public interface ISqlForm {
	/**
	 * 获取当前ISqlForm的真实sql
	 * @return
	 */
	default String toSql(Configuration configuration) {
		return SqlOutputInterceptor.showSql(configuration, configuration.getMappedStatement(getSqlKey()).getBoundSql(params()));
	}
	
	/**
	 * 获取实现类对应mybatis的key值
	 * @return
	 */
	String getSqlKey();
	
	default Map<String, Object> params(){
		return BeanUtil.obj2Map(this);
	}
}

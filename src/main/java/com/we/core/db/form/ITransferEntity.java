/*
 * Converts a form into a new entity whose class is the first type argument of a generic interface
 * declared directly on the form's runtime class, then copies the matching properties across.
 */
package com.we.core.db.form;

import com.we.core.common.util.BeanUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Form(controller接收对象) 转化 Entity （数据库对象）
 * 返回 Entity类
 */
public interface ITransferEntity<T> {
	default T toEntity(){
		 Type[] types=this.getClass().getGenericInterfaces(); 
		 for(Type type:types){
			if(type instanceof ParameterizedType){
				Type[] ptypes=((ParameterizedType) type).getActualTypeArguments(); 
				Type ptype=ptypes[0];
				try {
					// A type argument that is not a plain class, or a class that cannot be
					// instantiated without arguments, fails here; the exception is swallowed, the
					// loop tries the next interface, and if none works null is returned.
					Class<T> c =(Class<T>) ptype;
					T newInstance= c.newInstance();
					BeanUtil.copyProperties(this,newInstance);
					return newInstance;
				} catch (Exception e) {
				} 
			}
		 }
		 return null;
	}
}

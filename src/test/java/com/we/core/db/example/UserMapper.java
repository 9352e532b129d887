package com.we.core.db.example;

import com.we.core.db.base.Mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

/**
 * A caller's mapper: the generic methods plus one statement of its own.
 */
public interface UserMapper extends Mapper<User> {

	@Select("SELECT * FROM user WHERE age >= #{age} ORDER BY id")
	List<User> fromAge(Map<String, Object> params);
}

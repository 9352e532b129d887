/*
 * Entity for the user table, with the id held in BaseEntity. Its fields are wrapper types, so
 * unset values stay null. State is set only by the two pre hooks and the setter, never by the
 * constructors.
 */
package com.we.core.db.example;

import com.we.core.db.entity.BaseEntity;

/**
 * A caller's entity: table user (id, name, age, state); fields use wrapper types.
 */
public class User extends BaseEntity {

	private String name;

	private Integer age;

	private String state;

	public User() {
	}

	public User(Long id, String name, Integer age) {
		setId(id);
		this.name = name;
		this.age = age;
	}

	/**
	 * Overrides the BaseEntity hook to mark the row as added.
	 */
	@Override
	public void preInsert() {
		state = "added";
	}

	@Override
	public void preUpdate() {
		state = "updated";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "User{id=" + getId() + ", name=" + name + ", age=" + age + ", state=" + state + "}";
	}
}

/*
 * BaseService over UserMapper and User, exercised by Example.main.
 */
package com.we.core.db.example;

import com.we.core.db.service.BaseService;

public class UserService extends BaseService<UserMapper, User> {
}

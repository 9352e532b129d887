/*
 * Deprecated CrudService bound to the UserCrudDao mapper and User.
 */
package com.we.core.db.example;

import com.we.core.db.service.CrudService;

public class UserCrudService extends CrudService<UserCrudDao, User> {
}

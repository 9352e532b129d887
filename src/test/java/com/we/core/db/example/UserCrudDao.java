package com.we.core.db.example;

import com.we.core.db.dao.CrudDao;

/**
 * A caller's own CrudDao mapper, as the deprecated CrudService uses it; its SQL is in UserCrudDao.xml.
 */
public interface UserCrudDao extends CrudDao<User> {
}

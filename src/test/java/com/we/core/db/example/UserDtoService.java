/*
 * DtoBaseService over UserMapper that pairs User with UserDto.
 */
package com.we.core.db.example;

import com.we.core.db.service.DtoBaseService;

public class UserDtoService extends DtoBaseService<UserMapper, User, UserDto> {
}

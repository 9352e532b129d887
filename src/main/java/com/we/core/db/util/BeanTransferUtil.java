/*
 * Copies properties from any bean into a fresh instance of a target class, singly or over a list;
 * the DTO service uses it in both directions.
 */
package com.we.core.db.util;

import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.Util;

import java.util.List;

/**
 * @description: 实体类转换
 */
public class BeanTransferUtil {

    /**
     * Needs a no-argument constructor; an empty source gives null, and any creation or copy
     * failure is rethrown unchecked.
     */
    public static <T> T toObject(Object source, Class<T> clazz) {
        if (Util.isEmpty(source)) {
            return null;
        }
        try {
            T newInstance = clazz.newInstance();
            BeanUtil.copyProperties(source, newInstance);
            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Never returns null: an empty source gives a new empty list, and each element is converted
     * with toObject.
     */
    public static <T> List<T> toList(List<?> source, Class<T> clazz) {
        List<T> targetList = CollectionUtil.list();
        if (Util.isEmpty(source)) {
            return targetList;
        }
        source.stream().forEach(e -> targetList.add(toObject(e, clazz)));
        return targetList;
    }

}

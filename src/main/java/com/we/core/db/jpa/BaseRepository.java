/*
 * Extends Spring Data's SimpleJpaRepository so that each Dto method runs the inherited query and
 * converts the entity or list into dtoClass through BeanTransferUtil. update merges each argument
 * into the EntityManager. The executeUpdate overloads run native SQL with positional or named
 * parameters in a transaction and return the affected row count, and the list form delegates to
 * the varargs form.
 */
package com.we.core.db.jpa;

import com.we.core.db.util.BeanTransferUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * IBaseRepository的实现：Dto方法把JpaRepository查询的结果转为DTO，SQL原样执行
 */
public class BaseRepository<T, DTO, I extends Serializable> extends SimpleJpaRepository<T, I> implements IBaseRepository<T, DTO, I> {

    private final Class<DTO> dtoClass;

    private final EntityManager em;

    /**
     * em is the same EntityManager the superclass queries with, so merges and native statements
     * share its persistence context.
     */
    public BaseRepository(Class<T> domainClass, Class<DTO> dtoClass, EntityManager em) {
        super(domainClass, em);
        this.dtoClass = dtoClass;
        this.em = em;
    }

    @Override
    public List<DTO> findAllDto() {
        return BeanTransferUtil.toList(findAll(), dtoClass);
    }

    @Override
    public DTO findOneDto(I id) {
        return BeanTransferUtil.toObject(findOne(id), dtoClass);
    }

    @Override
    public DTO getOneDto(I id) {
        // getOne may return a lazy reference; converting it reads its state, which fails when no
        // row has that id.
        return BeanTransferUtil.toObject(getOne(id), dtoClass);
    }

    @Override
    public List<DTO> findAllDto(Iterable<I> ids) {
        return BeanTransferUtil.toList(findAll(ids), dtoClass);
    }

    @Override
    public List<DTO> findAllDto(Sort sort) {
        return BeanTransferUtil.toList(findAll(sort), dtoClass);
    }

    @Override
    public DTO findOneDto(Specification<T> spec) {
        return BeanTransferUtil.toObject(findOne(spec), dtoClass);
    }

    @Override
    public List<DTO> findAllDto(Specification<T> spec) {
        return BeanTransferUtil.toList(findAll(spec), dtoClass);
    }

    @Override
    public List<DTO> findAllDto(Specification<T> spec, Sort sort) {
        return BeanTransferUtil.toList(findAll(spec, sort), dtoClass);
    }

    @Override
    @Transactional
    public void update(Object... params) {
        for (Object entity : params) {
            // merge copies the argument's state onto a managed instance, so detached entities are
            // written too, and all merges share one transaction.
            em.merge(entity);
        }
    }

    @Override
    @Transactional
    public int executeUpdate(String sql, Object... params) {
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < params.length; i++) {
            // Positions are 1-based: arguments 1 and 50 bind the first ? to 1 and the second ? to
            // 50.
            query.setParameter(i + 1, params[i]);
        }
        return query.executeUpdate();
    }

    @Override
    @Transactional
    public int executeUpdate(String sql, Map<String, Object> params) {
        Query query = em.createNativeQuery(sql);
        // Each key binds the :name parameter of the same name.
        params.forEach(query::setParameter);
        return query.executeUpdate();
    }

    @Override
    @Transactional
    public int executeUpdate(String sql, List<Object> params) {
        return executeUpdate(sql, params.toArray());
    }
}

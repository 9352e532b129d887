/*
 * Plugs a custom repository factory into Spring Data JPA so that each repository built through
 * this bean is a BaseRepository that knows its entity class, a DTO class and the EntityManager.
 * Spring Data calls createRepositoryFactory, and the returned factory then creates each repository
 * instance and reports BaseRepository as the base class.
 */
package com.we.core.db.jpa;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.core.RepositoryInformation;
import org.springframework.data.repository.core.RepositoryMetadata;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class BaseRepositoryFactoryBean<R extends JpaRepository<T, I>, T, I extends Serializable, DTO> extends JpaRepositoryFactoryBean<R, T, I> {

    protected RepositoryFactorySupport createRepositoryFactory(EntityManager em) {
        return new BaseRepositoryFactory<>(em);
    }

    private static class BaseRepositoryFactory<T, I extends Serializable, DTO> extends JpaRepositoryFactory {

        public BaseRepositoryFactory(EntityManager em) {
            super(em);
            this.em = em;
        }

        private final EntityManager em;

        /**
         * Each repository gets its domain type from Spring Data's metadata and its DTO class from
         * its interface's generics.
         */
        protected Object getTargetRepository(RepositoryInformation information) {
            return new BaseRepository<T, DTO, I>((Class<T>) information.getDomainType(), getDto(information), em);
        }

        // DTO类型取自仓库接口第一个父接口的第二个泛型参数
        private Class<DTO> getDto(RepositoryInformation information){
        	// The repository interface must list a parameterized interface first; for UserRepo
        	// extends IBaseRepository<User, UserDto, Long> this yields UserDto, and any other
        	// shape fails the cast.
        	Type type=information.getRepositoryInterface().getGenericInterfaces()[0];
        	 return (Class<DTO>) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        
        protected Class<?> getRepositoryBaseClass(RepositoryMetadata metadata) {
            return BaseRepository.class;
        }

    }

}

package com.we.core.db.jpa;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * @param <T> 数据库实体
 * @param <DTO> 数据传输对象
 * @param <ID> id
 */
@NoRepositoryBean
public interface IBaseRepository<T, DTO, ID extends Serializable> extends JpaRepository<T, ID> {
	//自定义函数
	List<DTO> findAllDto();

	/**
	 * Each Dto method mirrors a JpaRepository lookup but returns DTO, the type the factory reads
	 * from the repository's second type argument.
	 */
	DTO findOneDto(ID id);
	
	/**
	 * 类似于方法getReferenceById(ID id)
	 * @param id
	 * @return
	 */
	DTO getOneDto(ID id);

	List<DTO> findAllDto(Iterable<ID> ids);

	List<DTO> findAllDto(Sort sort);

	/**
	 * The specification filters on entity T, even though results come back as DTO.
	 */
	DTO findOneDto(Specification<T> spec);

	List<DTO> findAllDto(Specification<T> spec);

	List<DTO> findAllDto(Specification<T> spec, Sort sort);
	
	/**
	 * 修改功能
	 * @param params 参数
	 */
	void update(Object... params);
	
	/**
	 * SQL执行 
	 * @param sql sql语句
	 * @param params 参数
	 * @return
	 */
	int executeUpdate(String sql, Object... params);

	/**
	 * SQL执行，参数按名称传入
	 * @param sql sql语句
	 * @param params 参数
	 * @return
	 */
	int executeUpdate(String sql, Map<String, Object> params);

	/**
	 * SQL执行，参数按列表传入
	 * @param sql sql语句
	 * @param params 参数
	 * @return
	 */
	int executeUpdate(String sql, List<Object> params);
}

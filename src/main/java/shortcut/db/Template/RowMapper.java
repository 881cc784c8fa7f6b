/*
 * Callback that JdbcHandler.executeQuery calls once per fetched row, in result order.
 */
package shortcut.db.Template;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 把结果集的一行转换为一个对象，rowNum 从 0 开始；返回 null 的行不放入结果
 */
public interface RowMapper<T> {

	T mapRow(ResultSet rs, int rowNum) throws SQLException;

}

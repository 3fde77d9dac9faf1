/*
 * Holds the SQL Server driver class name, JDBC URL and login account that SqlServerConnection
 * reads when it opens its connection.
 */
package data.db;

/**
 *
 * 作用：记录数据库的连接信息
 *
 * */
public class ConnectionConstants {
    //SQL Server的JDBC驱动名
    public static final String DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    //连接数据库的地址ip地址   Store+_DB表示的是数据库名
    public static final String URL = "jdbc:sqlserver://localhost:1433;DatabaseName=Store+_DB";

    //登录账户和密码
    public static final String USER = "sa";
    public static final String PASSWORD = "YOUR_PASSWORD";
}

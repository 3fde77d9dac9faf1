/*
 * Holds the same SQL Server driver name, JDBC URL and login values as ConnectionConstants;
 * SqlServerConnection reads its values from ConnectionConstants instead.
 */
package data.db;

public class ConnectionSettings {
    //SQL Server的JDBC驱动名
    public static final String DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    //连接数据库的地址  Store+_DB表示的是数据库名
    public static final String URL = "jdbc:sqlserver://localhost:1433;DatabaseName=Store+_DB";
    //登录账户和密码
    public static final String USER = "sa";
    public static final String PASSWORD = "YOUR_PASSWORD";
}

package data.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 该类用于数据库的链接，只要能连接JDBC和SQL Server即可
 * 使用：
 * 创建并连接数据库
 * SqlServerConnection sql = new SqlServerConnection();
 * 查
 * sql.setSql(String sql);
 * ResultSet rs = sql.fetch();
 * ResultSetMetaData data = sql.getMetaData();
 *
 * 增删改
 * sql.setSql(String sql);
 * sql.runQuery();
 *
 * 使用完毕后关闭数据库连接
 * sql.close();
 */

public class SqlServerConnection {
    //连接对象
    public Connection connection;
    //SQL执行对象
    public Statement statement;
    //查找结果集对象
    public ResultSet resultSet;
    //SQL语句
    public String sql;

    //加载驱动，创建连接
    public SqlServerConnection() throws Exception
    {
        // Loading the driver class lets DriverManager find the SQL Server driver before
        // connecting.
        Class.forName(ConnectionConstants.DRIVER);
        connection = DriverManager.getConnection(ConnectionConstants.URL, ConnectionConstants.USER, ConnectionConstants.PASSWORD);
        statement = connection.createStatement();
    }
    //关闭连接
    public void close() throws Exception
    {
        // The result set is closed before the statement that produced it.
        if (resultSet != null)
            resultSet.close();
        if (statement != null)
            statement.close();
        if (connection != null)
            connection.close();
    }

    //执行SQL语句
    public void runQuery()
    {
        try{
            statement.executeUpdate(sql);
            return ;
        } catch (SQLException e) {
            // A failure is only printed, so the caller gets no signal that the statement did not
            // run.
            System.out.print("插入或跟新失败");
        }
    }

    //获取执行SQL语句后获得的结果集
    public ResultSet fetch()
    {
        try{
            // The result is stored in the resultSet field, which is the only field getMetaData
            // reads.
            resultSet = statement.executeQuery(sql);
            return resultSet;
        } catch (SQLException e) {
            System.out.print("SQL语言错误");
        }
        // Reached only after an SQLException, so callers must check for null.
        return null;
    }

    //获取元数据集
    public ResultSetMetaData getMetaData()
    {
        ResultSetMetaData metaData;
        try{
            // The resultSet field must already be assigned before this call.
            metaData=resultSet.getMetaData();
            return metaData;
        } catch (SQLException e) {
            System.out.print("获取数据结果集错误");
        }
        return null;
    }
    //设置SQL语句
    public void setSql(String sql)
    {
        this.sql = sql;
    }
    //获取SQL语句
    public String getSql()
    {
        return this.sql;
    }
}

/*
 * Wraps java.io file operations in helpers that handle their own errors: most print a stack trace
 * and return an empty result, false, or nothing instead of throwing. Several methods build paths
 * by plain string concatenation, so their directory arguments must end with a separator.
 * exportCursor writes a database cursor as one header line followed by comma-joined rows.
 * readPairs and readEntries read that layout back by skipping the first line and splitting on
 * commas. deleteFiles walks folders through listFilesRecursive, while copyDirectory recurses on
 * its own and hands each file to copyFile.
 */
package app.data;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.talrebex.ime.dbWriteRead.UserInOutDataBean;
import com.talrebex.ime.dbWriteRead.UserInOutDataBean_CN;

public class FileUtils {

    /**
     * Copies files and subdirectories into targetLocation. Returns false only when the source does
     * not exist or cannot be listed. Failures of single copies are not reported.
     */
    public boolean copyDirectory(final String sourceLocation,
                                 final String targetLocation) {
        File srcFile = new File(sourceLocation);
        if(!srcFile.exists()) {
            return false;
        }else {
            File[] files = srcFile.listFiles();
            if (files == null) {
                return false;
            }

            // targetLocation is joined to child names with no separator added, so it must end with
            // '/'. The recursive call keeps this by appending '/' to both paths. The result of
            // mkdirs is ignored, so a failed mkdir only shows up as failed copyFile calls.
            File targetFile = new File(targetLocation);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    copyDirectory(files[i].getPath() + "/", targetLocation + files[i].getName() + "/");
                }else {
                    copyFile(files[i].getPath(), targetLocation + files[i].getName());
                }
            }
            return true;
        }
    }

    //读文件
    public String readText(String filePath, String fileName) {
        FileInputStream fin = null;
        try {
            // filePath and fileName are concatenated directly, so filePath needs a trailing
            // separator. A missing file yields the empty string rather than null.
            fin = new FileInputStream(new File(filePath + fileName));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(fin,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader buffReader = new BufferedReader(reader);
        StringBuffer strBuffer = new StringBuffer("");
        String line = "";
        try {
            // Every line, the last included, gets a '\n' appended, so a file holding "a\nb" with
            // no final newline comes back as "a\nb\n". On a read error, the text read before it is
            // returned.
            while ((line = buffReader.readLine()) != null) {
                strBuffer.append(line);
                strBuffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and stream.
            closeQuietly(buffReader);
        }
        return strBuffer.toString();
    }
    public void writeText(String filePath, String content,boolean append) {
        FileWriter fw = null;
        try {
            // append true adds to the end of the file and false truncates it first. FileWriter
            // uses the platform default charset, while readText decodes UTF-8.
            fw = new FileWriter(filePath,append);
            BufferedWriter out = new BufferedWriter(fw);
            out.append(content);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the case where append or flush throws before out.close runs; closing an
            // already closed writer has no effect.
            closeQuietly(fw);
        }
    }
    /**
     * The first line is skipped as a header. Each following line's first two comma-separated
     * fields go to UserInOutDataBean_CN in that order. A line with fewer fields throws and ends reading, and
     * the pairs collected so far are returned. An empty file gives an empty list.
     */
    public ArrayList<UserInOutDataBean_CN> readPairs(String filePath){
        ArrayList<UserInOutDataBean_CN> words = new ArrayList<>();
        File file = new File(filePath);
        FileInputStream fio = null;
        try {
            fio = new FileInputStream(file);
            Scanner scanner = new Scanner(fio,"UTF-8");
            // Skips the first line, which matches the single header line exportCursor writes
            // before the rows.
            scanner.nextLine();
            while (scanner.hasNextLine()) {
                String[] line = scanner.nextLine().split(",");
                words.add(new UserInOutDataBean_CN(line[0], line[1]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fio);
        }
        return words;
    }
    public ArrayList<UserInOutDataBean> readEntries(String filePath){
        ArrayList<UserInOutDataBean> words = new ArrayList<>();
        File file = new File(filePath);
        FileInputStream fio = null;
        try {
            fio = new FileInputStream(file);
            Scanner scanner = new Scanner(fio,"UTF-8");
            // The first line is a header, as in readPairs. On an empty file this call throws, and
            // the empty list is returned.
            scanner.nextLine();
            while (scanner.hasNextLine()) {
                // split drops trailing empty strings, so a row "a,b,3," yields three fields and
                // the line[3] access throws. A non-numeric third field throws
                // NumberFormatException. Either way reading stops and the entries parsed so far
                // are returned. A row "a,b,3,c" becomes ("a", "b", 3, "c").
                String[] line = scanner.nextLine().split(",");
                words.add(new UserInOutDataBean(line[0], line[1], Integer.parseInt(line[2]), line[3]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fio);
        }
        return words;
    }

    //删除文件
    public boolean deleteFiles(String path) {
        File file = new File(path);
        List<File> files;
             files = listFilesRecursive(file);
        // Only regular files are deleted, those in subfolders too because the listing is
        // recursive; the folders themselves remain. The result is true even when the path cannot
        // be listed or a delete fails.
        if (files != null && files.size() != 0) {
            for (int i = 0; i < files.size(); i++) {
                File file1 = files.get(i);
                if (file1.isFile()) {
                    file1.delete();
                }
            }
        }
        return true;
    }

    //复制文件
    public boolean copyFile(String src, String des) {
        InputStream is = null;
        OutputStream os = null;
        // Any exception, such as a missing source or an unwritable target, gives false. A target
        // opened before the failure keeps whatever was already written.
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(des);
            // Copies in 4096-byte chunks. read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The explicit closes above run on success, and these cover the exception paths;
            // closing again has no effect.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Null-safe, so it can be handed a stream whose constructor threw. Close errors are printed
     * and never rethrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //list所有文件
    public List<File> listFilesRecursive(File dir) {
        // Returns null when dir cannot be listed. Files, those of subfolders included, are inserted
        // at index 0, so the list is in reverse listFiles order.
        List<File> fileList = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        } else {
            for (File file : files) {
                if (file.isFile()) {
                    fileList.add(0, file);
                } else {
                    // A subfolder that cannot be listed adds nothing, rather than making the whole
                    // result null.
                    List<File> subFiles = listFilesRecursive(file);
                    if (subFiles != null) {
                        fileList.addAll(0, subFiles);
                    }
                }
            }
        }
        return fileList;

    }

    public List<String> listFilePaths(String path) {
        File directory = new File(path);

        // Lists only direct children, files and folders alike, as absolute paths. listFiles gives
        // null when the path is missing or is not a folder, and null is returned in that case.
        File[] files = directory.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            paths.add(files[i].getAbsolutePath());

        }
        return paths;
    }

    //将文件名和文件夹路径分离出来的方法
    public String getFileName(String path) {
        if (TextUtils.isEmpty(path))
            return "";

        // Only '/' counts as a separator: "dir/a.txt" gives "a.txt", while a bare "a.txt" and a
        // path ending in "/" both give "".
        int start = path.lastIndexOf("/");
        if (start != -1) {
            return path.substring(start + 1);
        }
        return "";
    }

    //写入文件
    public void appendText(String textToAppend, String filePath, String fileName) {

        String fullname = filePath + fileName;
        File file = new File(fullname);
        RandomAccessFile fileAccess = null;
        try {
            // Mode "rw" creates the file when it is missing, but its folder must already exist.
            fileAccess = new RandomAccessFile(file, "rw");
            long filelen = file.length();
            //设置写入文件的指针默认偏移量
            fileAccess.seek(filelen);
            // getBytes encodes with the platform default charset.
            fileAccess.write(textToAppend.getBytes());
            fileAccess.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileAccess);
        }

    }

    //文件重命名
    public void renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // The boolean from renameTo is ignored, so a failed rename is silent.
        oldFile.renameTo(newFile);
    }


    //创建文件夹或文件
    public boolean createFile(String filePath, String fileName) {
        String fileFullName = filePath + fileName;
        // The folder is created first so createNewFile can succeed. filePath needs a trailing
        // separator because fileFullName is plain concatenation: ("/x/", "a.txt") makes /x and
        // then /x/a.txt.
        File file = new File(filePath);
        //如果文件夹不存在，创建文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(fileFullName);
        //如果文件不存在，则创建新的文件
        if (!file.exists()) {
            boolean newFile = false;
            try {
                newFile = file.createNewFile();
                return newFile;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        // An existing file counts as success and is left unchanged.
        return true;
    }
    public void exportCursor(Cursor cursor,String exportPath, String exportFileName) {
        File dir = new File(exportPath);
        // exportPath must already exist, and FileWriter truncates an earlier export with the same
        // name.
        File file = new File(dir, exportFileName);

        FileWriter fileWriter = null;
        try {
            int resultCount = cursor.getCount();//获取cursor的总行数
            int columnNum = cursor.getColumnCount();//获取cursor的总列数

            fileWriter = new FileWriter(file);//创建fileWriter对象 此时要导出的数据还没有写入到file中去
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);//创建写入流对象
            //开始向file文件中写入数据
            if (resultCount >= 0) {
                cursor.moveToFirst();
                // A fixed header line comes before the rows. readPairs and readEntries skip
                // exactly one first line, so this header must stay a single line.
                bufferedWriter.write("【零碎通用彝文输入法自定义编码导入导出。如果你要导入数据请将导入文件复制到根目录/LsIO_Cache文件夹下，导入中文时，请将文件名命名为udd_cn.ls，导入彝文时，请将文件命名为udd_yi.ls;每次导入数据建议不要超过1.5万条。】");
                bufferedWriter.newLine();
                for (int i = 0; i < resultCount; i++) {
                    cursor.moveToPosition(i);
                    Log.v("导出数据", "正在导出第" + (i + 1) + "条");
                    for (int j = 0; j < columnNum; j++) {
                        if (j == columnNum -1) {//如果是最后一列数据
                            // Columns are joined with ',' and no quoting, so a value containing a
                            // comma splits into extra fields when read back. A null returned by
                            // getString is written as the text "null" because of the string
                            // concatenation.
                            bufferedWriter.write(cursor.getString(j) + "");
                        } else {
                            bufferedWriter.write(cursor.getString(j) + ",");
                        }
                    }
                    bufferedWriter.newLine();
                }
            }
            bufferedWriter.flush();

            bufferedWriter.close();
            Log.d("导出数据", "导出完毕！");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
            // The cursor is closed here even on failure, so the caller must not use it after the
            // export.
            cursor.close();
        }
    }
}

/*
 * Groups file helpers: creating, listing, deleting, appending to, reading and renaming files,
 * copying folder trees, and moving tables in and out as comma-separated text. The methods share no
 * state; copy recurses into itself and calls CopySdcardFile per file, and deleteFiles relies on
 * getFile to gather every file under a folder. Folder and file names are joined by plain string
 * concatenation, so folder arguments must already end with a separator. Most methods catch I/O
 * errors and print them instead of throwing, leaving callers a false, empty or null result or
 * nothing at all.
 */
package com.talrebex.ime;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.talrebex.ime.dbWriteRead.UserInOutDataBean;
import com.talrebex.ime.dbWriteRead.UserInOutDataBean_CN;

import java.io.BufferedReader;
import java.io.BufferedWriter;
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

public class FileUtils_del_copy {
    /** 创建文件 */
    public boolean createFile(String path, String fileName) {
        // No separator is added, so path must end with one, e.g. "dir/" + "a.txt".
        String filePath = path + fileName;
        File dirs = new File(path);

        if(!dirs.exists()) {
            // If the folders cannot be made, createNewFile below throws and the method returns
            // false.
            dirs.mkdirs();
        }

        File file = new File(filePath);
        if(!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        // An existing path counts as success without touching it.
        return true;
    }

    /** 获取文件夹下面的文件 */
    public List<File> getFile(File file) {
        // Collects regular files only, walking subfolders recursively. Each file of the current
        // folder is inserted at index 0 while subfolder results are appended, e.g. entries [a,
        // D(holding x), b] yield [b, a, x].
        List<File> list = new ArrayList<File>();
        File[] files = file.listFiles();

        // listFiles gives null when the path is not a folder or cannot be read; the recursive call
        // skips such results.
        if (files == null)
            return null;

        for (File f : files) {
            if (f.isFile()) {
                list.add(0,f);
            } else {
                List<File> sub = getFile(f);
                if (sub != null)
                    list.addAll(sub);
            }
        }

        return list;
    }

    /** 删除文件 */
    public boolean deleteFiles(String path) {
        // Removes files only, so the folder tree remains; delete results are ignored and true is
        // returned in every case, including a missing path.
        File file = new File(path);
        List<File> files = getFile(file);

        if (files == null || files.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                if (f.isFile())
                    f.delete();
            }

            return true;
        }
    }

    /** 写入文件 */
    public void writeToFile(String content, String storageLocation, String fileName) {
        // Seeking to the current length before writing appends rather than overwrites; "rw" mode
        // creates a missing file but not missing folders, and getBytes uses the platform default
        // charset.
        String fullPath = storageLocation + fileName;
        File file = new File(fullPath);
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long position = file.length();
            raf.seek(position);
            raf.write(content.getBytes());
            raf.close();
        }  catch(IOException e){
            e.printStackTrace();
        }
    }

    /** 修改文件 */
    public void modifyFile(String storageLocation, String content, boolean Append) {
        // Here storageLocation is the full file path; Append true adds to the end, false replaces
        // the whole file.
        try {
            FileWriter fileWriter = new FileWriter(storageLocation,Append);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(content);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 读文件 */
    public String getString(String path, String fileName) {
        // A missing file returns "". Lines are read as UTF-8 and each is followed by "\n", so
        // "\r\n" endings become "\n" and any non-empty result ends with a newline.
        String filePath = path + fileName;
        File file = new File(filePath);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(fis, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isReader);
        StringBuffer sb = new StringBuffer("");
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /** 读取CSV文件的内容并转化为JavaBean的格式，适合包含大量数据的文件 */
    public ArrayList<UserInOutDataBean> readCsv(String path){
        // The first line is read and discarded as a header, matching the header ExportToCSV
        // writes. Each later line needs four comma fields with an integer third, e.g. "x,y,3,z"
        // gives UserInOutDataBean("x","y",3,"z"). split drops trailing empty fields, so "x,y,3,"
        // has only three and fails. Any exception, including an empty file, a short line or a bad
        // number, ends parsing and the rows read so far are returned.
        File csv = new File(path);
        ArrayList<UserInOutDataBean> datas = new ArrayList<>();
        Scanner sc = null;
        try {
            FileInputStream finput = new FileInputStream(csv);
            sc = new Scanner(finput, "UTF-8");//换成utf-8避免出现中文乱码问题
            String line = sc.nextLine();//如果csv文件有标题，可以使用这个方法跳过第一行
            while (sc.hasNextLine()) {
                line = sc.nextLine();
                String[] column = line.split(",");//这里的数组就是我们所要的对应的单元格内容
                datas.add(new UserInOutDataBean(column[0],column[1],Integer.parseInt(column[2]),column[3]));//把csv表中的每一行解析为一个JavaBean，存储为List，可根据自己的需求写方法
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sc != null)
                sc.close();
        }

        return datas;
    }

    /** 读取CSV文件的内容并转化为JavaBean的格式，适合包含大量数据的文件 */
    public ArrayList<UserInOutDataBean_CN> readCsv_cn(String path){
        // Same reading rules as readCsv, but each line needs only two fields; further fields are
        // ignored.
        File csv = new File(path);
        ArrayList<UserInOutDataBean_CN> datas = new ArrayList<>();
        Scanner sc = null;
        try {
            FileInputStream finput = new FileInputStream(csv);
            sc = new Scanner(finput, "UTF-8");//换成utf-8避免出现中文乱码问题
            String line = sc.nextLine();//如果csv文件有标题，可以使用这个方法跳过第一行
            while (sc.hasNextLine()) {
                line = sc.nextLine();
                String[] column = line.split(",");//这里的数组就是我们所要的对应的单元格内容
                datas.add(new UserInOutDataBean_CN(column[0],column[1]));//把csv表中的每一行解析为一个JavaBean，存储为List，可根据自己的需求写方法
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sc != null)
                sc.close();
        }

        return datas;
    }

    /** 导出CSV函数 */
    public void ExportToCSV(Cursor c, String dir, String filename){
        // Writes one header line and then one line per cursor row with columns joined by commas
        // and no quoting, so a value holding a comma reads back through readCsv as two fields.
        File file = new File(dir);
        File csv = new File(file, filename);

        try{
            int rowCount = c.getCount();
            int colCount = c.getColumnCount();
            FileWriter fw = new FileWriter(csv);
            BufferedWriter bfw = new BufferedWriter(fw);

            // getCount is never negative, so the header is written even for a cursor with no rows.
            if(rowCount >= 0){
                c.moveToFirst();
                String mass = "【零碎通用彝文输入法自定义编码导入导出。如果你要导入数据请将导入文件复制到根目录/LsIO_Cache文件夹下，导入中文时，请将文件名命名为udd_cn.ls，导入彝文时，请将文件命名为udd_yi.ls;每次导入数据建议不要超过1.5万条。】";
                bfw.write(mass);
                bfw.newLine();
                for(int j=0;j<rowCount;j++){
                    c.moveToPosition(j);
                    Log.v("导出数据", "正在导出第"+(j+1)+"条");
                    for(int i=0;i<colCount;i++){
                        if(i!=colCount-1)
                            bfw.write(c.getString(i)+",");
                        else
                            bfw.write(""+c.getString(i));
                    }
                    bfw.newLine();
                }
            }
            bfw.flush();
            bfw.close();
            Log.d("导出数据", "导出完毕！");
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
            // The cursor is closed in every case, so callers must not use it afterwards.
            c.close();
        }
    }

    //重命名
    public void renameFile(String from, String to) {
        // The boolean from renameTo is discarded, so a failed rename goes unreported.
        File f = new File(from);
        f.renameTo(new File(to));
    }

    /**
     * 拷贝整个文件夹的内容到另一个文件夹下
     *
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     * @return boolean
     */
    public boolean copy(String oldPath, String newPath) {
        // Returns false only when the source is missing or is not a listable folder; otherwise
        // true even if some file copies fail, because CopySdcardFile's result is ignored.
        File sourceFile = new File(oldPath);

        if (!sourceFile.exists()) {
            return false;
        }

        File[] files = sourceFile.listFiles();

        if (files == null) {
            return false;
        }

        File targetFile = new File(newPath);

        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        // 遍历要复制该目录下的全部文件
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {// 如果是子目录就递归复制
                // Names are appended directly to newPath, so the recursive call adds "/" to keep
                // that rule for subfolders, e.g. copy("a/", "b/") puts a/d/f at b/d/f.
                copy(files[i].getPath() + "/",newPath + files[i].getName() + "/");
            } else {// 如果是文件就执行复制操作
                CopySdcardFile(files[i].getPath(), newPath + files[i].getName());
            }
        }

        return true;
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public boolean CopySdcardFile(String oldPath, String newPath) {
        // Copies in 4096-byte chunks; any failure, such as a missing source or a missing target
        // folder, returns false. The finally block closes the streams again, which has no effect
        // after the normal closes.
        InputStream in = null;
        OutputStream out = null;
        try{
            int byteread = 0;
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);

            byte[] buffer = new byte[4096];

            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.close();
        }catch (Exception e){
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * 获取文件路径的文件名含后缀名
     * @param path
     * @return
     */
    public String getFileNameWithSuffix(String path) {
        // Returns the text after the last "/", e.g. "dir/a.txt" gives "a.txt"; a null or empty
        // path, a path without "/", or one ending in "/" gives "".
        if(TextUtils.isEmpty(path)) {
            return "";
        } else {
            int start = path.lastIndexOf("/");
            return start != -1?path.substring(start + 1):"";
        }
    }

    //获取该路径下的所有文件 / 文件名
    public List<String> getFilesAllName(String path) {
        // Lists absolute paths of the direct entries only, folders included, without recursion;
        // returns null after logging when the path is not a listable folder.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for(int i =0;i<files.length;i++){
            s.add(String.valueOf(files[i].getAbsolutePath()));
        }
        return s;
    }

}

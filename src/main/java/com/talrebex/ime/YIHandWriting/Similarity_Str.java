/*
 * Scores how alike two strings are. compare fills a full dynamic-programming table to get the
 * Levenshtein edit distance, and getSimilarityRatio turns that into one minus distance over the
 * longer length, scaled by 100000.
 */
package com.talrebex.ime.YIHandWriting;

import android.util.Log;

public class Similarity_Str {
    private static int compare(String str,String target){
        int d[][];              // 矩阵
        int n=str.length();
        int m=target.length();
        int i;                  //遍历str的
        int j;                  //遍历target的
        char ch1;               //str的
        char ch2;               //target的
        int temp;               //记录相同字符,在某个矩阵位置值的增量,不是0就是1
        // Against an empty string the distance is the other's length, e.g. "" and "abc" give 3.
        if(n==0){return m;}
        if(m==0){return n;}
        d=new int[n+1][m+1];
        for(i=0;i<=n;i++){                       //初始化第一列
            d[i][0]=i;
        }

        for(j=0;j<=m;j++){                       //初始化第一行
            d[0][j]=j;
        }
        for(i=1;i<=n;i++){                       //遍历str
            ch1=str.charAt(i-1);
            for(j=1;j<=m;j++){                   //遍历target
                ch2=target.charAt(j-1);
                if(ch1==ch2){
                    temp=0;
                }else{
                    temp=1;
                }
                // Cheapest of deleting, inserting, or substituting, where substitution is free
                // when the characters match.
                d[i][j]=min(d[i-1][j]+1,d[i][j-1]+1,d[i-1][j-1]+temp);
            }
        }
        return d[n][m];
    }


    private static int min(int one,int two,int three){
        // Stores the smaller of the first two in one, then compares it with three.
        return (one=one<two?one:two)<three?one:three;
    }

    public static float getSimilarityRatio(String str,String target){
        // Example: "01-2" versus "01-3" has distance 1 over length 4, giving 0.75 and 75000.
        // Identical strings give 100000; two empty strings give 0/0, so NaN.
        float result = (1-(float)compare(str,target)/Math.max(str.length(), target.length()));
        Log.i("字符串相似度",String.valueOf(result));
        return result * 100000;
    }
}

/*
 * Picture selector engine that copies the chosen file into the app sandbox and passes both the
 * source path and the sandbox path to the callback; with a null callback nothing is copied.
 */
package sandbox;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * 把所选文件复制进应用沙盒，回报原路径与沙盒路径。
 */
public class MediaSandboxEngine implements UriToFileTransformEngine {
    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}

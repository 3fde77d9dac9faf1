package fragment;

import androidx.fragment.app.Fragment;

/**
 * 社区主页“我的”页。withdrawEnabled：积分页是否显示“交回积分”按钮。
 */
public class ForthFragment extends Fragment {
    public static boolean withdrawEnabled = true;
}

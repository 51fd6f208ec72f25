/*
 * Both fragments live in one container for the life of the screen. Searching and going back only
 * toggle which one is visible, so the life list keeps its state while a search is shown. The
 * search history read from PreferencesHelper feeds the dropdown and is rewritten on each search.
 */
package com.smart.dameijinchuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.fragment.LifeFragment;
import com.smart.dameijinchuan.fragment.LifeSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活号：显示栏目send_int的LifeFragment，顶部搜索时切到LifeSearchFragment，返回时切回。
 * 最近的搜索词作为输入提示
 */
public class LifeActivity extends RxBaseActivity {
    private LifeFragment lifeFragment;
    private LifeSearchFragment searchFragment;
    private AutoCompleteTextView searchText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lifeFragment = LifeFragment.newInstance(getIntent().getIntExtra("send_int", 0), false);
        searchFragment = LifeSearchFragment.newInstance();
        // Added once and hidden rather than replaced, so switching never recreates either
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.life_fl, lifeFragment).add(R.id.life_fl, searchFragment)
                .hide(searchFragment).commit();
        searchText = findViewById(R.id.life_search);
        // Routed through onBackPressed, so the header back button also leaves search before it
        // closes the screen.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.life_search_btn).setOnClickListener(v -> search());
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            search();
            // Returning true consumes every editor action, whichever key raised it.
            return true;
        });
        showHistory();
    }

    @Override
    public void initToolBar() {
    }

    private void showHistory() {
        List<String> history = new ArrayList<>();
        for (String key : PreferencesHelper.getInstance().getLifeSearch()) {
            // Empty entries are skipped, which also hides the "" that search appends.
            if (!TextUtils.isEmpty(key)) history.add(key);
        }
        searchText.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, history));
        // Suggestions appear after one typed character.
        searchText.setThreshold(1);
    }

    /**
     * 搜索并把关键词存到搜索记录最前面（保留4条）
     */
    private void search() {
        String key = searchText.getText().toString().trim();
        // Checked after trim, so a box holding only spaces counts as empty.
        if (TextUtils.isEmpty(key)) {
            ToastHelper.showToastShort("请输入搜索内容");
            return;
        }
        closeKeyWord();
        List<String> history = PreferencesHelper.getInstance().getLifeSearch();
        // Removing first avoids duplicates: with [a, b, c], a search for c gives [c, a, b] before
        // the "" is appended.
        history.remove(key);
        history.add(0, key);
        history.add("");
        PreferencesHelper.getInstance().saveLifeSearch(history);
        showHistory();
        getSupportFragmentManager().beginTransaction().hide(lifeFragment).show(searchFragment).commit();
        // The keyword goes to the same searchFragment instance each time, so repeated searches
        // reuse it.
        searchFragment.seach(key);
    }

    @Override
    public void onBackPressed() {
        // While the results are hidden, back closes the screen. Otherwise it clears the box and
        // shows the list again.
        if (searchFragment.isHidden()) {
            finish();
        } else {
            searchText.setText("");
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(lifeFragment).commit();
        }
    }
}

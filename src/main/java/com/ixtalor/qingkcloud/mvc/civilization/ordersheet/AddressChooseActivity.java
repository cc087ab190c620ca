/*
 * Lets the user pick an address from place suggestions for the text typed. Every text change sends
 * a suggestion search, each answer replaces the list shown, and a tap on a row sets RESULT_OK with
 * the place's name and its coordinates as strings, then finishes. The search object lives from
 * initView until onDestroy, which destroys it.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's address: places suggested for what the user types; a tap returns it with its
 * coordinates (extras address, longitude, latitude).
 */
public class AddressChooseActivity extends BaseActivity {
    /**
     * Backs the adapter directly: the adapter is built over this same list, so clearing and
     * refilling it and then notifying is how results reach the screen.
     */
    private final List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
    private AddressAdapter adapter;
    private SuggestionSearch search;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_choose;
    }

    @Override
    protected String setTitle() {
        return "选择地址";
    }

    @Override
    public void initView() {
        RecyclerView list = findViewById(R.id.rv_address);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(suggestions);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes the same list the adapter shows, so the tapped row and the
                // returned place match; the coordinates go out as text made by String.valueOf.
                SuggestionResult.SuggestionInfo place = suggestions.get(position);
                setResult(RESULT_OK, new Intent().putExtra("address", place.getKey())
                        .putExtra("longitude", String.valueOf(place.getPt().longitude))
                        .putExtra("latitude", String.valueOf(place.getPt().latitude)));
                finish();
            }
        });
        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult result) {
                // Each answer replaces the list rather than adding to it; when the result has no
                // suggestions the list stays empty and the screen is cleared.
                suggestions.clear();
                if (result.getAllSuggestions() != null) {
                    suggestions.addAll(result.getAllSuggestions());
                }
                adapter.notifyDataSetChanged();
            }
        });
        ((EditText) findViewById(R.id.et_keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One search per keystroke or edit, with the whole current text as the keyword;
                // answers come back through the listener set above.
                search.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(""));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        search.destroy();
        super.onDestroy();
    }
}

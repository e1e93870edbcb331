/*
 * Shows a searchable list of help questions passed in through the launching Intent, and opens a
 * detail screen for the tapped question. onCreate sets up the list layout first. initData then
 * fills allDataList from the extras and copies it into showDataList, which is the list the adapter
 * renders. initListener hooks the search box so that every edit rebuilds showDataList from
 * allDataList in filterData. allDataList stays the untouched source, and showDataList is the only
 * list the adapter and onItemClick index into.
 */
package com.nordavik.school.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.mine.adapter.QuestionListAdapter;
import com.nordavik.school.mine.bean.HelpQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class TypeQuestionActivity extends TitleActivity implements QuestionListAdapter.OnItemClickListener {
    public static final String LOG = "TypeQuestionActivity";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private String questionTypeName = "";
    private QuestionListAdapter adapter;
    /**
     * The full list from the Intent. Nothing changes it after initData.
     */
    private List<HelpQuestionBean> allDataList;
    /**
     * This is the same list instance handed to the adapter. filterData clears and refills it in
     * place rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<HelpQuestionBean> showDataList;
    private CharacterParser characterParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_question);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("常见问题");
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        questionTypeName = getIntent().getStringExtra("question_type_name");
        // A missing extra gives null here, which is replaced by an empty list so that filterData
        // and the adapter never see null.
        allDataList = (List<HelpQuestionBean>) getIntent().getSerializableExtra("question_list");
        if (allDataList == null) {
            allDataList = new ArrayList<>();
        }
        showDataList = new ArrayList<>();
        showDataList.addAll(allDataList);
        // Replaces the title set in onCreate with the type name taken from the Intent.
        setTitle(questionTypeName);
        characterParser = CharacterParser.getInstance();
        adapter = new QuestionListAdapter(this, showDataList);
        adapter.setOnItemClickListener(this);
        rcvList.setAdapter(adapter);
        // With no items, the empty-data tip is shown straight away, because no filtering has run
        // yet to show it.
        if (showDataList.size() == 0) {
            showNoDataTip();
        }
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") done by the cancel view.
                filterData(s.toString());
            }
        });
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // Clearing the text fires afterTextChanged, which restores the full list through
            // filterData.
            etSearch.setText("");
        }
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes showDataList, the filtered list, so the detail screen gets the row the
        // user actually tapped.
        bundle.putSerializable("question_file", showDataList.get(position).getSysAttaInfoList());
        bundle.putString("question_detail", showDataList.get(position).getDescription());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * An empty filter restores every item. Otherwise an item is kept if its title contains the
     * filter, ignoring case, or if the getSelling result for the title starts with the filter,
     * ignoring case. For example, the filter "ab" keeps the title "Cab" because "CAB" contains
     * "AB". The adapter is then refreshed, and the empty-data tip is shown only when nothing
     * matched.
     */
    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            showDataList.clear();
            showDataList.addAll(allDataList);
        } else {
            showDataList.clear();
            for (HelpQuestionBean model : allDataList) {
                String name = model.getProblemTitle();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    showDataList.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (showDataList.size() > 0) {
            hideTip();
        } else {
            showNoDataTip();
        }
    }

}

package br.com.renrozo.phonecorp.view;

import android.os.Bundle;

import br.com.renrozo.phonecorp.R;

import butterknife.ButterKnife;

/**
 * The launcher screen: the toolbar that BaseActivity binds, titled with the app's name.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setToolbar(getString(R.string.app_name));
    }
}

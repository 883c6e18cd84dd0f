package com.galdavik.txflexapp.questionpath.activities;

import app.base.FragmentBaseActivity;

public abstract class QuestionPathActivity extends FragmentBaseActivity {
}

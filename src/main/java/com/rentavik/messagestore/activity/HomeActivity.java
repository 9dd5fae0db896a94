package com.rentavik.messagestore.activity;

import com.rentavik.messagestore.MainActivity;

/**
 * The home screen: MainActivity's message list, reached with the same "act" extra.
 */
public class HomeActivity extends MainActivity {
}

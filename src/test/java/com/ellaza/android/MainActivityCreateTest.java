package com.ellaza.android;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.ellaza.android.view.ViewHolder;
import com.fenmerex.sdk.LibraryStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * After the host has started the library, the map screen can be created: it shows the shared
 * view tree the startup chain built, with the interlayer container in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCreateTest {

    @Test
    public void mapScreenIsCreatedOnTheSharedViews() throws InterruptedException {
        LibraryStart.start();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();

        assertSame(activity, MainActivity.getInstance());
        assertSame(ViewHolder.interlayerContainer, activity.getInterlayerContainer());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(ViewHolder.rootViewGroup, content.getChildAt(0));
        controller.destroy();
    }
}

package com.minevo.lossprevent.bean;

parcelable DetectResult;

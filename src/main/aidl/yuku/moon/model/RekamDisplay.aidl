package yuku.moon.model;

parcelable RekamDisplay;

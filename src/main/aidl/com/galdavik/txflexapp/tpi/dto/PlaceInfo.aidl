package com.galdavik.txflexapp.tpi.dto;

parcelable PlaceInfo;

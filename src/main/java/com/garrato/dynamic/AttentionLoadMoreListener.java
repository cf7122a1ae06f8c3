package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.l;

class AttentionLoadMoreListener implements l {
  final AttentionVideoFragment owner;

  AttentionLoadMoreListener(AttentionVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    // Reads presenter directly, so that field must stay package-visible.
    owner.presenter.loadNextPage();
  }
}

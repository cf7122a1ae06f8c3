/*
 * Posted by SplashPresenter.finishAfterDelay, so the view opens the next screen once the remaining
 * delay runs out.
 */
package com.garrato.presenter;

class DelayedFinishRunnable implements Runnable{
		final SplashPresenter presenter;
		
		DelayedFinishRunnable(SplashPresenter splashPresenter) {
			presenter = splashPresenter;
		}

		@Override
		public void run() {
			presenter.view.openNextScreen();
		}
}

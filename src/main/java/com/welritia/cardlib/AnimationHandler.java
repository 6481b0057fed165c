/*
 * Precomputes evenly spaced points from a start to a destination: 100 steps in the constructor, 25
 * in reverb and 15 in reverbforUp. The last point stops one step short, so 0 to 100 over 100 steps
 * ends at 99.
 */
package com.welritia.cardlib;

public class AnimationHandler {
float[] x = new float[100];
float[] y = new float[100];
float sx,sy;
int index = 0;
float error2;
int steps=0;
	AnimationHandler(float sx1,float sy1,float dx1,float dy1){
		sx=dx1-sx1;
		sy=dy1-sy1;
		sx/=100;
		sy/=100;
		x[0]=sx1;
		y[0]=sy1;
		for(int i=1;i<100;i++){
			x[i]=x[i-1]+sx;
			y[i]=y[i-1]+sy;
		}	
	}

	public void reverb(float sx1, float sy1, float dx1, float dy1) {
		sx=dx1-sx1;
		sy=dy1-sy1;
		sx/=25;
		sy/=25;
		x[0]=sx1;
		y[0]=sy1;
		for(int i=1;i<25;i++){
			x[i]=x[i-1]+sx;
			y[i]=y[i-1]+sy;
		}	
	}
	

public void reverbforUp(float sx1, float sy1, float dx1, float dy1) {
	sx=dx1-sx1;
	sy=dy1-sy1;
	sx/=15;
	sy/=15;
	x[0]=sx1;
	y[0]=sy1;
	for(int i=1;i<15;i++){
		x[i]=x[i-1]+sx;
		y[i]=y[i-1]+sy;
	}	
}
}

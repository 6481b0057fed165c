/*
 * Counts down total seconds from construction: calculate splits the remaining time into digits m1
 * m2 s1 s2 and tracks elapsed mins and seconds, while pause and resume push start_time forward
 * past paused time.
 */
package com.welritia.solitairecentre;

public class TimeManager
{
		public double start_time,current_time,timegone=0;
		public double pauseTime=0;
		public int seconds=0,mins=0;
		public short m1=0,m2=0,s1=0,s2=0;
		public int total=45,rem=0;
		public boolean over=false;
		public TimeManager()
		{
			start_time=System.currentTimeMillis();
		}
		
		public void calculate()
		{
			current_time=System.currentTimeMillis();
			timegone=current_time-start_time;
				if(!over)
				{
			// With 12500 ms gone, 45-12.5 truncates to 32, giving digits 0,0,3,2.
			rem=(int)(total-timegone/1000);
			m1=(short)(rem/60/10);
			m2=(short)(rem/60%10);
			
			s1=(short)((rem%60)/10);
			s2=(short)((rem%60)%10);
			
			mins=(int)(timegone/1000/60);
			seconds=(int)((timegone/1000)%60);
				}
				if(rem<=0)
				{
					over=true;
					
				}
		}
		
		public void pause()
		{
			calculate();
		  pauseTime=current_time;
		}
		
		public void resume()
		{
			// Zero means no pause is active, so resume alone changes nothing.
			if(pauseTime!=0)
			  {
				// shift the start forward by the time spent paused
				start_time=start_time+(System.currentTimeMillis()-pauseTime);
				System.out.println(pauseTime+" pt"+" st"+start_time);
			  }
			pauseTime=0;
		}
}

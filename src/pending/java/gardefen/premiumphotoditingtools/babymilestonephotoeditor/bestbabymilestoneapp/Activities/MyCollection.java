package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities; public class MyCollection extends androidx.appcompat.app.AppCompatActivity {}
